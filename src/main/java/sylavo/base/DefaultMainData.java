package sylavo.base;

/**
 * The envelope fields every answer shares; read to spot a session that the server ended.
 */
public class DefaultMainData {

    private int code;

    public int getCode() {
        return code;
    }
}
