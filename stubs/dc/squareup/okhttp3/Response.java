// uni-app SDK stand-in (the host).
package dc.squareup.okhttp3;

public class Response {
}
