package unnamed;

public class ClientSlot {
}
