package unnamed;

public class ProjectionOriginZ {
}
