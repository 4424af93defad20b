package unnamed;

/**
 * Holds what its callers use of EditorSettings.
 */
public class EditorSettings {

}
