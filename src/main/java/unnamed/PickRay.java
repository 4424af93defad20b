package unnamed;

public class PickRay {
}
