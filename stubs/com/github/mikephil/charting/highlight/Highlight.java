// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.highlight.Highlight (not served by
// any registry here): handed to onValueSelected beside the tapped entry; the app reads only the entry.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
