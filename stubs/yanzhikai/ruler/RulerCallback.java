// Stand-in for BooheeRuler's yanzhikai.ruler.RulerCallback: told the scale while the user drags the ruler.
package yanzhikai.ruler;

public interface RulerCallback {

    void onScaleChanging(float scale);
}
