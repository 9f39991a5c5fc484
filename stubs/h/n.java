// Stand-in for the shaded okio BufferedSink type: what c_2's writes return.
package h;

public interface n {
}
