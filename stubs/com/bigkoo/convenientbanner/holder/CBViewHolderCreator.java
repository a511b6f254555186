// Stand-in for ConvenientBanner 2.0.5's com.bigkoo.convenientbanner.holder.CBViewHolderCreator:
// gives a new Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
