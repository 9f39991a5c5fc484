// Stand-in: the not-null annotation that the shaded I/O code marks its parameters and results with.
package i.b.a;

public @interface d_2 {
}
