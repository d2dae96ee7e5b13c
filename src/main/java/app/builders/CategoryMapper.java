package app.builders;

/**
 * Maps the 1-based values the app stores for chip and chart types to 0-based indexes, and back
 * through chipsValues().
 */
public final class CategoryMapper {

    private static final int[] CHIPS = {1, 2, 3, 4};

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }

    public static int map(int value) {
        return ordinal(value);
    }

    public static int toIndex(int value) {
        return ordinal(value);
    }

    public static int[] chipsValues() {
        return CHIPS.clone();
    }
}
