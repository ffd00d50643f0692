package me.brivalin.protection_rebalance.util;

/**
 * Converts Minecraft's raw total armor enchantment protection points to the
 * effective value passed into the vanilla damage-reduction formula.
 *
 * The vanilla formula multiplies effective protection by four percent before it
 * is reduced to the 0-80% cap.  This class acts before that cap and returns the
 * compensating effective value, so the curve is tuned in damage-reduction
 * fractions instead of EPF values.
 */
public record ProtectionCurve(
        double threshold,
        double reductionPerPointBelowThreshold,
        double reductionPerPointAboveThreshold
) {
    public static final double DEFAULT_THRESHOLD = 20.0D;
    public static final double DEFAULT_REDUCTION_BELOW_THRESHOLD = 0.025D;
    public static final double DEFAULT_REDUCTION_ABOVE_THRESHOLD = 0.01D;

    /**
     * Vanilla turns effective points into a reduction fraction by dividing by 25, i.e. 4% per
     * point.
     */
    private static final double VANILLA_EPF_DIVISOR = 25.0D;
    /**
     * 20 effective points gives vanilla's 80% cap.
     */
    private static final double VANILLA_MAX_EFFECTIVE_EPF = 20.0D;

    public static ProtectionCurve defaults() {
        return new ProtectionCurve(
                DEFAULT_THRESHOLD,
                DEFAULT_REDUCTION_BELOW_THRESHOLD,
                DEFAULT_REDUCTION_ABOVE_THRESHOLD
        );
    }

    /**
     * Example with defaults, raw 30: 20 * 0.025 + 10 * 0.01 = 0.6 reduction, times 25 = 15
     * effective points, which vanilla turns into 60%.
     */
    public float apply(float rawProtectionPoints) {
        // Zero, negative and NaN input all yield 0.
        if (!(rawProtectionPoints > 0.0F)) {
            return 0.0F;
        }

        double pointsBelowThreshold = Math.min(rawProtectionPoints, threshold);
        double pointsAboveThreshold = Math.max(0.0D, rawProtectionPoints - threshold);
        double damageReduction = pointsBelowThreshold * reductionPerPointBelowThreshold
                + pointsAboveThreshold * reductionPerPointAboveThreshold;
        return (float) Math.max(0.0D, damageReduction * VANILLA_EPF_DIVISOR);
    }

    public static double vanillaDamageReductionPercent(float effectiveProtectionPoints) {
        // Mirrors vanilla's 0 to 20 clamp, so the result stays within 0 to 80 percent.
        double clampedPoints = Math.max(0.0F, Math.min(effectiveProtectionPoints, VANILLA_MAX_EFFECTIVE_EPF));
        return clampedPoints / VANILLA_EPF_DIVISOR * 100.0D;
    }
}
