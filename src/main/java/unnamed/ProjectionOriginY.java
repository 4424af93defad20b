package unnamed;

public class ProjectionOriginY {
}
