/*
 * Unchecked exception for parse failures, so methods need not declare it; its four constructors
 * mirror RuntimeException's.
 */
package protobuf.codec;

public class ParseException
  extends RuntimeException
{
  private static final long serialVersionUID = -6183310495238101156L;
  
  public ParseException() {}
  
  public ParseException(String message, Throwable cause) {
    super(message, cause);
  }
  
  public ParseException(String message) {
    super(message);
  }
  
  public ParseException(Throwable cause) {
    super(cause);
  }
}
