/*
 * A final subclass that only hands its TargetOwner to BaseTarget's constructor.
 */
package unnamed;

public final class ChildTarget extends BaseTarget {
    public ChildTarget(TargetOwner target) {
        super(target);
    }
}
