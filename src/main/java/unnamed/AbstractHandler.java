package unnamed;

public abstract class AbstractHandler implements EventHandling {
}
