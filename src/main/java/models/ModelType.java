package models;

/** Type token of the IMB reply model (ClientBuilder.register). */
public final class ModelType {
}
