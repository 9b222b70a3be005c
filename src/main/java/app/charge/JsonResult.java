package app.charge;

/**
 * The charge server's answer: code {@code a} (0 = success) and the payload {@code e}.
 */
public class JsonResult<T> {
    public int a = -1;
    public T e;

    public boolean isSuccess() {
        return a == 0;
    }
}
