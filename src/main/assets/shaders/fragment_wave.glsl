// WaveEffect: the bound texture, tinted and lit as in fragment_light.glsl, with its coordinates
// pushed along a ring that grows from u_center as u_progress runs from 0 to 1 and fades out.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;
varying float v_light;

uniform sampler2D u_texture;
uniform float u_progress;
uniform vec2 u_center;

void main() {
    vec2 offset = v_texCoords - u_center;
    float dist = length(offset);
    float ring = 1.0 - clamp(abs(dist - u_progress) * 10.0, 0.0, 1.0);
    float strength = 0.03 * ring * (1.0 - clamp(u_progress, 0.0, 1.0));
    vec2 dir = dist > 0.0 ? offset / dist : vec2(0.0);
    vec4 color = v_color * texture2D(u_texture, v_texCoords + dir * strength);
    gl_FragColor = vec4(color.rgb * v_light, color.a);
}
