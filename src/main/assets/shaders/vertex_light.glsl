// WaveLiveRenderer: passes colour and texture coordinates on, with the light that one lamp
// behind the viewer (shining along -z) gives the vertex normal.
attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;
attribute vec3 a_normal;

uniform mat4 u_projTrans;

varying vec4 v_color;
varying vec2 v_texCoords;
varying float v_light;

void main() {
    v_light = max(dot(normalize(a_normal), vec3(0.0, 0.0, 1.0)), 0.0);
    v_color = a_color;
    v_texCoords = a_texCoord0;
    gl_Position = u_projTrans * a_position;
}
