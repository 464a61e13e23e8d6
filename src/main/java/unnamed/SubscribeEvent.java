package unnamed;

/** Posted on the event bus when the user subscribes to a sale reminder. */
public class SubscribeEvent {

    public static class Builder {
    }
}
