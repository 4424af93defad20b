package unnamed;

public class MenuKeyboardInput {
}
