/*
 * Final subclass of BaseVariant that adds no fields or methods.
 */
package unnamed;

public final class FinalVariant extends BaseVariant {}
