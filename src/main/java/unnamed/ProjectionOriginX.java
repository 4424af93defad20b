package unnamed;

public class ProjectionOriginX {
}
