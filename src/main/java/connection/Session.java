package connection;

/**
 * What one remote-control connection holds: the controller's address and the last screen message.
 */
public class Session {

    private final String address;
    private String first;
    private String second;

    public Session(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
