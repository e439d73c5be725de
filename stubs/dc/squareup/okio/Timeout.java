// uni-app SDK stand-in (the host).
package dc.squareup.okio;

public class Timeout {
}
