package unnamed;

/**
 * Holds one wizard state; the marker argument is ignored.
 */
public final class WizardStateHolder {
    public final WizardState state;

    public WizardStateHolder(WizardState state, ConstructorMarker marker) {
        this.state = state;
    }
}
