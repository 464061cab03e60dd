// Stand-in of the host: Forge 47.
package net.minecraftforge.common;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    public final Map<String, DoubleValue> values;

    private ForgeConfigSpec(Map<String, DoubleValue> values) { this.values = values; }

    public static class Builder {
        private final Map<String, DoubleValue> values = new LinkedHashMap<>();

        /**
         * Drops the comment; Forge attaches it to the next value defined.
         */
        public Builder comment(String comment) { return this; }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            var value = new DoubleValue(defaultValue, min, max);
            values.put(path, value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(Map.copyOf(values)); }
    }

    public static class DoubleValue implements Supplier<Double> {
        public final double min, max;
        private final double defaultValue;
        private Double value;

        DoubleValue(double defaultValue, double min, double max) {
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        /** The value from the config file, or the default until one is set. */
        public Double get() { return value == null ? defaultValue : value; }
        public void set(Double value) { this.value = value; }
    }
}
