package unnamed;

public class MoveState {
}
