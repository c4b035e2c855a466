package com.example.loja.Modelo;

/**
 * Key of a route's trace point; nothing in the app reads it.
 */
public class LineaRutas {
}
