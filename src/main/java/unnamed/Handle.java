package unnamed;

/** A handle that ClientSettings.setActiveHandle makes current (HandleRegistry); no file reads its members. */
public class Handle {
}
