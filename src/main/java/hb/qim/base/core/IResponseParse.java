package hb.qim.base.core;

/** An IM event bean that reads itself from the event's arguments. */
public interface IResponseParse<T> {
    T parseResponse(String responseStr, Object... args);
}
