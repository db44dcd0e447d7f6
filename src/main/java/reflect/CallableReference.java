package reflect;

import java.io.Serializable;

/**
 * The base class for all callable references (function, property, and property accessors).
 */
public abstract class CallableReference implements gb.a_2, Serializable {

  /**
   * Cached result of computeReflected. Because it is transient, it is recomputed after
   * deserialization.
   */
  public transient gb.a_2 reflected;

  public final Object receiver;

  public final Class owner;

  public final String name;

  public final String signature;

  public final boolean isTopLevel;

  /**
   * No receiver constructor should be used when there are no receivers for reference.
   */
  public CallableReference() {
    this(NoReceiver.NO_RECEIVER, null, null, null, false);
  }

  public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
    this.receiver = receiver;
    this.owner = owner;
    this.name = name;
    this.signature = signature;
    this.isTopLevel = isTopLevel;
  }

  /**
   * Returns the reflected callable, computing it on first use.
   */
  public gb.a_2 getReflected() {
    // Read the field once, so the null check and the return see the same value. Two threads may
    // both compute it.
    gb.a_2 result = reflected;
    if (result == null) {
      result = computeReflected();
      reflected = result;
    }
    return result;
  }

  /**
   * Returns the reflected callable which corresponds to this reference.
   */
  public abstract gb.a_2 computeReflected();

  public gb.c_2 getOwner() {
    // Without an owner, as with the no-arg constructor, there is no container.
    if (owner == null) return null;

    // Top-level declarations wrap the owner in a ClassReference with an empty module name. Others
    // use Reflection.createKotlinClass.
    return isTopLevel ? new ClassReference(owner, "") : Reflection.createKotlinClass(owner);
  }

  public static class NoReceiver implements Serializable {
    /**
     * Sentinel for a reference with no bound receiver.
     */
    public static final NoReceiver NO_RECEIVER = new NoReceiver();
  }
}
