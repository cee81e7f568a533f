// WaveLiveRenderer: the bound texture tinted by the vertex colour and lit by v_light.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;
varying float v_light;

uniform sampler2D u_texture;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(color.rgb * v_light, color.a);
}
