/*
 * Base for Kotlin callable references, property references among them, that work whether or not
 * full Kotlin reflection is present. Each reference keeps its receiver, owning class, name and
 * signature; subclasses supply computeReflected, whose result getReflected caches. The KCallable
 * queries go through reflectedOrFail, which throws KotlinReflectionNotSupportedError when a
 * subclass returned the reference itself, meaning no reflected counterpart exists.
 */
package reflect;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KParameter;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;
import kotlin.reflect.KVisibility;

/**
 * The base class for all callable references (function, property, and property accessors).
 */
public abstract class CallableReference implements KCallable, Serializable {

  /**
   * Cache for getReflected; being transient, it is null after deserialization and is computed
   * again on first use.
   */
  public transient KCallable reflected;

  /**
   * NoReceiver.NO_RECEIVER when the reference is not bound to an object.
   */
  public final Object receiver;

  public final Class owner;

  public final String name;

  public final String signature;

  /**
   * Chooses what getOwner returns: a ClassReference with an empty module name when true, a Kotlin
   * class from Reflection otherwise.
   */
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
  public KCallable getReflected() {
    KCallable result = reflected;
    // computeReflected runs only while the cache is null; a result equal to this is cached too, so
    // later calls skip it.
    if (result == null) {
      result = computeReflected();
      reflected = result;
    }
    return result;
  }

  /**
   * Returns the reflected callable which corresponds to this reference.
   */
  public abstract KCallable computeReflected();

  public KDeclarationContainer getOwner() {
    if (owner == null) return null;

    return isTopLevel ? new ClassReference(owner, "") : Reflection.createKotlinClass(owner);
  }

  /** The reflected callable, or KotlinReflectionNotSupportedError when there is none. */
  protected KCallable reflectedOrFail() {
    KCallable result = getReflected();
    if (result == this) throw new KotlinReflectionNotSupportedError();
    return result;
  }

  /**
   * The name comes from the stored field; every other query below needs the reflected callable.
   */
  @Override public String getName() { return name; }
  @Override public List<KParameter> getParameters() { return reflectedOrFail().getParameters(); }
  @Override public KType getReturnType() { return reflectedOrFail().getReturnType(); }
  @Override public List<KTypeParameter> getTypeParameters() { return reflectedOrFail().getTypeParameters(); }
  @Override public Object call(Object... args) { return reflectedOrFail().call(args); }
  @Override public Object callBy(Map args) { return reflectedOrFail().callBy(args); }
  @Override public KVisibility getVisibility() { return reflectedOrFail().getVisibility(); }
  @Override public boolean isFinal() { return reflectedOrFail().isFinal(); }
  @Override public boolean isOpen() { return reflectedOrFail().isOpen(); }
  @Override public boolean isAbstract() { return reflectedOrFail().isAbstract(); }
  @Override public boolean isSuspend() { return reflectedOrFail().isSuspend(); }
  @Override public List<Annotation> getAnnotations() { return reflectedOrFail().getAnnotations(); }

  /**
   * Marks an unbound reference; one shared instance lets receivers be compared by identity.
   */
  public static class NoReceiver implements Serializable {
    public static final NoReceiver NO_RECEIVER = new NoReceiver();
  }
}
