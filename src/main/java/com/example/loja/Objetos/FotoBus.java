package com.example.loja.Objetos;

/**
 * A bus photo of the photo service; nothing in the app reads it.
 */
public class FotoBus {
}
