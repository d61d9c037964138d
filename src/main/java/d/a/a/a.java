package d.a.a;

/**
 * Declares no members, and everything comes from the superclass parameterised with this type.
 */
public final class a<TranscodeType> extends com.bumptech.glide.TransitionOptions<a<TranscodeType>, TranscodeType> {
}
