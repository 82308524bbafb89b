/*
 * Wraps one AiWizardState in a final field; the constructor marker argument is ignored.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WizardStateHolder {
    public final AiWizardState state;

    public WizardStateHolder(AiWizardState state, DefaultConstructorMarker marker) {
        this.state = state;
    }
}
