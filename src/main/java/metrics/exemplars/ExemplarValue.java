/*
 * Immutable exemplar holding a double sample value, a required timestamp and an attachment map,
 * exposed through the inherited Exemplar getters. equals compares field by field against any
 * Exemplar, not only this class, and hashCode mixes the same three fields with a 1000003
 * multiplier so equal objects hash alike.
 */
package metrics.exemplars;

import io.opencensus.common.Timestamp;
import io.opencensus.metrics.data.AttachmentValue;
import io.opencensus.metrics.data.Exemplar;

import java.util.Map;

public final class ExemplarValue extends Exemplar {

  public final double value;
  public final Timestamp timestamp;
  public final Map<String, AttachmentValue> attachments;

  public ExemplarValue(
      double value, Timestamp timestamp, Map<String, AttachmentValue> attachments) {
    this.value = value;
    // Only the timestamp is checked here; attachments is stored as passed, and equals and hashCode
    // dereference both.
    if (timestamp == null) {
      throw new NullPointerException("Null timestamp");
    }
    this.timestamp = timestamp;
    this.attachments = attachments;
  }

  @Override
  public final double getValue() {
    return value;
  }

  @Override
  public final Timestamp getTimestamp() {
    return timestamp;
  }

  @Override
  public final Map<String, AttachmentValue> getAttachments() {
    return attachments;
  }

  @Override
  public final String toString() {
    return "Exemplar{"
        + "value=" + value + ", "
        + "timestamp=" + timestamp + ", "
        + "attachments=" + attachments
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Exemplar) {
      Exemplar that = (Exemplar) o;
      // Comparing raw bit patterns makes NaN equal to NaN and tells 0.0 apart from -0.0, unlike
      // ==.
      return (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.getValue()))
          && (this.timestamp.equals(that.getTimestamp()))
          && (this.attachments.equals(that.getAttachments()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the high 32 bits of the 64-bit pattern into the low ones, and the compound ^= keeps
    // only the low 32; for 1.0 (bits 0x3FF0000000000000) the mixed-in int is 0x3FF00000.
    h ^= (Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value);
    h *= 1000003;
    h ^= timestamp.hashCode();
    h *= 1000003;
    h ^= attachments.hashCode();
    return h;
  }

}
