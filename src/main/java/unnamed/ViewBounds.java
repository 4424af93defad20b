package unnamed;

public class ViewBounds {
}
