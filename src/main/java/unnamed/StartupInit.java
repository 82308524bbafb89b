package unnamed;

public final class StartupInit {
    // Registers entry kind 7 when the class is loaded
    static {
        ServiceRegistry.register(new RegistryEntry(7));
    }
}
