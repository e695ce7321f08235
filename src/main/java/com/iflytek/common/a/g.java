/*
 * Forwards each a(message, code) call to the d instance given at construction.
 */
package com.iflytek.common.a;

final class g
  implements b
{
  final d a;

  g(d owner)
  {
    this.a = owner;
  }

  @Override
  public final void a(String message, int code)
  {
    d.access$1700(this.a, message, code);
  }
}
