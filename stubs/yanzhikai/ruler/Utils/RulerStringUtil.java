// Stand-in for BooheeRuler's yanzhikai.ruler.Utils.RulerStringUtil: the text shown for a scale.
package yanzhikai.ruler.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RulerStringUtil {

    /**
     * The value of a scale position: scale x factor, with as many decimals as the factor has.
     * For example (1705, 0.1f) gives "170.5" and (1990, 1f) gives "1990".
     */
    public static String resultValueOf(float input, float factor) {
        BigDecimal f = new BigDecimal(Float.toString(factor)).stripTrailingZeros();
        int decimals = Math.max(0, f.scale());
        return BigDecimal.valueOf(Math.round(input)).multiply(f).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
