package unnamed;

/** The type of Sounds.definitionPool (Region2.getDefinitionPool); no file calls a member of it. */
public class DefinitionPool {
}
