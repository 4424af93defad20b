package unnamed;

public class ViewProjector {
}
