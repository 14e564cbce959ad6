package net.tsz.afinal.b.a;

/** Stand-in for the image-loading library's display config: the size an image is shown at. */
public class f {
    public int width;
    public int height;

    public void a(int width) {
        this.width = width;
    }

    public void b(int height) {
        this.height = height;
    }
}
