package unnamed;

/** Something the scene draws: a model, an actor, a ground item pile. */
public class Renderable2 extends Node {
}
