package unnamed;

/**
 * The when-mapping of WalkCommand that WalkPlaybackService's gesture commands read: Next is 1 and
 * RepeatEnglish is 2.
 */
public final class WalkCommandMappings {
    public static final int[] $SwitchMap$unnamed$WalkCommand;

    static {
        // Sized by values(), so a constant given no mapping reads 0 and matches no case.
        int[] mapping = new int[WalkCommand.values().length];
        mapping[WalkCommand.Next.ordinal()] = 1;
        mapping[WalkCommand.RepeatEnglish.ordinal()] = 2;
        $SwitchMap$unnamed$WalkCommand = mapping;
    }

    private WalkCommandMappings() {
    }
}
