package unnamed;

public class DrawOps {
}
