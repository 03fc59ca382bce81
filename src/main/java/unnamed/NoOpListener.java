package unnamed;

final class NoOpListener implements EventSink {
}
