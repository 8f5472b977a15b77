// Stand-in for the object a ResourcePhantomReference tracks until it is collected (the files read none of its members).
package unnamed;

public class TrackedResource {
}
