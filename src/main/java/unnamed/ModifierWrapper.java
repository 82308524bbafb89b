/*
 * Wraps each target in a PayloadWrapper carrying the payload current at that call.
 */
package unnamed;

public final class ModifierWrapper extends WrappingNode {
    public Payload payload;

    @Override
    public final WrapTarget wrap(WrapTarget target) {
        return new PayloadWrapper(target, this.payload);
    }
}
