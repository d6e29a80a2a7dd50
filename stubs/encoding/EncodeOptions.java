// Stand-in for Glide Options: the options handed to an encoder.
package encoding;

/**
 * Holds no options, unlike Glide's Options, which maps each option to its value.
 */
public final class EncodeOptions {
}
