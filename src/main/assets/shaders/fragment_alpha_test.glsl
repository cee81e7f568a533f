// Page meshes (ScrollMeshRenderer, ShaderCurlEffect, SphereMesh, CurvedBackground): the page is
// u_texture, the scroll background u_texture2. The output is premultiplied (blend ONE,
// ONE_MINUS_SRC_ALPHA).
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
uniform sampler2D u_texture2;
// 1: keep only the pixels with alpha >= 0.5 (opaque pass); -1: only the others (blended pass);
// 0: keep all.
uniform int alphatest;
// > 0: the texture is not premultiplied, so its colour is multiplied by its alpha here.
uniform int preAlpha;
// > 0: the background is drawn under the page at bgAlpha.
uniform int hasbg;
uniform float bgAlpha;
// Fades the whole result.
uniform float t_colorAlpha;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    if (preAlpha > 0) {
        color.rgb *= color.a;
    }
    if (hasbg > 0) {
        vec4 bg = texture2D(u_texture2, v_texCoords);
        bg = vec4(bg.rgb * bg.a, bg.a) * bgAlpha;
        color = color + bg * (1.0 - color.a);
    }
    color *= t_colorAlpha;
    if (alphatest > 0 && color.a < 0.5) {
        discard;
    }
    if (alphatest < 0 && color.a >= 0.5) {
        discard;
    }
    gl_FragColor = color;
}
